/*
 * Bundles a host and an asset name for ShaderSourceLoader; getContext casts the host, so it must
 * be a Context.
 */
package app.debug;

import android.content.Context;

public class AssetRequest {

  private final Object host;
  private final int type;
  private String name;

  public AssetRequest(Object host, int type, String name) {
    this.host = host;
    this.type = type;
    this.name = name;
  }

  public Context getContext() {
    return (Context) host;
  }

  public String getName() {
    return name;
  }
}
