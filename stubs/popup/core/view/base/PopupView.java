// Stands in for the popup library's PopupView (a popup's view), which no registry serves.
package popup.core.view.base;

public class PopupView {
}
