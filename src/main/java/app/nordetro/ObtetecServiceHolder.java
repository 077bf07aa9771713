package app.nordetro;

import app.obtetec.Obtetec;

public interface ObtetecServiceHolder {

  /**
   * ObtetecComponentIml's getObtetecApi builds a new ObtetecActions on every call.
   */
  Obtetec getObtetecApi();
}
