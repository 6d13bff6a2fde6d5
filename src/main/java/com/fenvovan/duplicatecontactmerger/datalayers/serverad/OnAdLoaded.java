/*
 * Declares a single-method callback interface; implementers supply a no-argument action with no
 * result.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.serverad;

public interface OnAdLoaded {
    /**
     * No parameters or return value, so implementers act through their own state.
     */
    void adLoad();
}
