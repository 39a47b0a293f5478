/*
 * Callback with a suspend-style process step and a plain onResult.
 */
package app.async;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AsyncCallback {

    public Object process(Object result, Continuation<? super Unit> continuation);
    public void onResult(Object result);
}
