/*
 * Supplies a PopupView to code that handles popups through this interface.
 */
package com.taltelix.popup.manager.interfaces;

import popup.core.view.base.PopupView;

public interface IPopupViewProxy {

    PopupView getPopupView();

}
