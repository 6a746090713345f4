/*
 * One action listener that performs whichever action code was last given to setContext. Codes 1
 * and 2 invoke the insight on the stored editor pane with that code, code 4 shows the member
 * insight's declaration, and any other code does nothing. setContext must run before an event
 * arrives, because cases 1 and 2 use the stored pane. setCharacter separately records a character
 * in the character field.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaInsightActionListener implements ActionListener
{

  // ----------------------------------------------------------------------------
  //  Depending on action,  invoke member insight, parameter insight, display member
  // ----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent event)
	{
		// The switch uses the stored action code, not anything carried by the event.
		switch(action)
		{
			case 1:
      {
        insight.invoke(editorPane, 1, 2, null);
        break;
      }

			case 2:
			{
        boolean invoke = true;
        int issued;

        // Check for possibility of member insight
        if(character == ' ')
        {
          final String line = editorPane.getTextLine(editorPane.getLineNumber(editorPane.getCaretPosition()));
					final JavaInsightSettings settings = JavaInsightSettings.getInstance();
          if(line.indexOf("import") >= 0 && settings.AUTO_MEMBERS_IMPORT.getBoolean())
          {
            issued = 1;
          }
          // catch the usual "new" or "implements" or "extends"
					else if( ( line.indexOf("new") < 0 &&
									 line.indexOf("implements") < 0 &&
 									 line.indexOf("extends") < 0 ) ||
														 !settings.AUTO_MEMBERS_NEW.getBoolean() )
          {
            issued = 0;
          }
          else
          {
           issued = 1;
       }
        }
        else
        {
          issued = 1;
        }
        insight.invoke(editorPane, 2, 2, null);
        break;
      }

			case 4:
      {
        // This case needs no editor pane; it goes through the insight's member insight.
        JavaInsight.getMemberInsight(insight).showDeclaration();
        break;
      }
		}
	}

	public void setCharacter(int c)
	{
		character = c;
	}

	/**
	 * Both values are replaced together, so each call fully redefines what the next event does.
	 */
	public void setContext(EditorPane component, int action)
	{
		this.editorPane = component;
		this.action = action;
	}

  // ----------------------------------------------------------------------------
  //  Properties
  // ----------------------------------------------------------------------------
	private final JavaInsight insight;
	int character;
	int action;

	EditorPane editorPane;

  // ----------------------------------------------------------------------------
  //  Construction
  // ----------------------------------------------------------------------------
  JavaInsightActionListener(JavaInsight insight)
	{
		this.insight = insight;
	}
}
