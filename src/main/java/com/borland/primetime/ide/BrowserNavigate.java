/*
 * Builds the back, forward, navigation-history and next or previous open-node actions once, when
 * the class loads, from ResourceStrings indexes, and publishes them as static fields. Back and
 * previous-open-node share the ICON_GOBACK icon, and forward and next-open-node share
 * ICON_GOFORWARD.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

public class BrowserNavigate {
    public static ActionGroup GROUP_NavigateTo;
    /**
     * Set in its declaration, so it is built before the static block.
     */
    public static BrowserAction ACTION_NavigateBack = new NavigateBackAction(ResourceStrings.getString(10), ResourceStrings.getString(12).charAt(0), ResourceStrings.getString(11), BrowserIcons.ICON_GOBACK);
    public static BrowserAction ACTION_NavigateForward;
    public static BrowserAction ACTION_NextOpenNode;
    public static BrowserAction ACTION_PreviousOpenNode;

    static {
        ACTION_NavigateForward = new NavigateForwardAction(ResourceStrings.getString(139), ResourceStrings.getString(141).charAt(0), ResourceStrings.getString(140), BrowserIcons.ICON_GOFORWARD);
        // Unlike the single actions, the group takes an extra boolean true and a further resource
        // string (147) after its icon.
        GROUP_NavigateTo = new NavigationHistoryActionGroup(ResourceStrings.getString(144), ResourceStrings.getString(146).charAt(0), ResourceStrings.getString(145), BrowserIcons.ICON_GOHOME, true, ResourceStrings.getString(147));
        ACTION_NextOpenNode = new NextOpenNodeAction(ResourceStrings.getString(190), ResourceStrings.getString(195).charAt(0), ResourceStrings.getString(191), BrowserIcons.ICON_GOFORWARD);
        ACTION_PreviousOpenNode = new PreviousOpenNodeAction(ResourceStrings.getString(231), ResourceStrings.getString(233).charAt(0), ResourceStrings.getString(232), BrowserIcons.ICON_GOBACK);
    }
}
