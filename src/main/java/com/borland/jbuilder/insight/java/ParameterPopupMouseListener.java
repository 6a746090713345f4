/*
 * Mouse listener that, on any button press over the component it is attached to, asks the
 * parameter insight to pop its popup through the static popPopup helper.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//=============================================================================
// Upon mouse press, clear the popup
//=============================================================================
class ParameterPopupMouseListener extends MouseAdapter
{

	// ----------------------------------------------------------------------------
	// Clear the popup
	// ----------------------------------------------------------------------------
	public void mousePressed(MouseEvent event)
	{
		// Only presses react; clicks, releases and movement fall through to MouseAdapter's empty
		// methods.
		ParameterInsight.popPopup(insight);
	}

	//----------------------------------------------------------------------------
  //properties
  //----------------------------------------------------------------------------
	private final ParameterInsight insight;

	// ----------------------------------------------------------------------------
	//  Construction
	// ----------------------------------------------------------------------------
	ParameterPopupMouseListener(ParameterInsight insight)
	{
		// The insight is fixed per listener, so each listener acts on the popups of one insight.
		this.insight = insight;
	}

}
