package titlebar;

/**
 * EventBus event: the web page changed its title bar settings, so the tab showing it redraws its bar.
 */
public class TitleBarUpdateEvent {
}
