package menu;

/** A menu, passed on to the window as it is. */
public class MenuModel {
}
