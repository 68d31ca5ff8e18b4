/*
 * Base handler identified by the hash code taken at construction; TaskExecutor registers it under
 * that serial and dispatches to it only while enabled.
 */
package base.tina.task;

import base.tina.a.b.control.RequestCallback;

public abstract class IdentifiedItem
  implements RequestCallback {
  protected boolean enabled = true;
  private int id;
  
  public IdentifiedItem() {
    int hash = hashCode();
    if (id == 0) {
      id = hash;
    }
  }
  
  @Override
  public final int getSerial() {
    return this.id;
  }
  
  @Override
  public final boolean isEnabled() {
    return this.enabled;
  }
}
