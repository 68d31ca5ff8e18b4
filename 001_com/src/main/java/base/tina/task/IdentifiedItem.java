package base.tina.task;

import base.tina.a.b.control.RequestCallback;

public abstract class IdentifiedItem
  implements RequestCallback {
  protected boolean enabled = true;
  private int id;
  
  public IdentifiedItem() {
    int i = hashCode();
    if (id == 0) {
      id = i;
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
