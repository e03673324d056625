/*
 * A mutable holder of one task id, read and written through its getter and setter.
 */
package zsjh.selfmarketing.novels.model.bean;

/**
 * Tells the screens which task to go on with; id 2 follows a login.
 */
public class TaskJumpBean {
  private int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
