/*
 * Single-method callback that receives a WishResult through onResult.
 */
package app.callback;

import app.habits.background.WishResult;

public interface ResultListener {
    void onResult(WishResult result);
}
