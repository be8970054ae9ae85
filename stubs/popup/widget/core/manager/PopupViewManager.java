// Stands in for the popup library's PopupViewManager (queues a screen's popups), which no registry serves.
package popup.widget.core.manager;

public class PopupViewManager {
}
