package app.async;

import de.q_2;

import fe.d_2;

/**
 * process takes a result plus a continuation, while onResult takes the final value.
 */
public interface AsyncCallback {

    public Object process(Object result, d_2<? super q_2> continuation);
    public void onResult(Object result);
}
