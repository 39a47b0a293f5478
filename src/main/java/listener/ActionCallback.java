package listener;

import app.session.SessionManager;
import com.lanvedex.model.RechargeBean;

/**
 * Told when an action (a transfer, a balance change, a reload) completed.
 */
public interface ActionCallback {
    void onActionCompleted(SessionManager session, RechargeBean item, String requestType, String message);
}
