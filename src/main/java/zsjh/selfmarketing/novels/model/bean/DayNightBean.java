/*
 * Holds one immutable flag, set in the constructor and read through isOpen.
 */
package zsjh.selfmarketing.novels.model.bean;

/**
 * Asks the main screen to switch night mode on or off.
 */
public class DayNightBean {
  private final boolean open;

  public DayNightBean(boolean open) {
    this.open = open;
  }

  public boolean isOpen() {
    return open;
  }
}
