package backend;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import network.RequestQueueProvider;

/**
 * Test support: before each test's set-up, cancels the requests that the previous test left
 * unanswered, so that their late answers are dropped instead of reaching its torn-down screens.
 */
public class DropLateAnswers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (RequestQueueProvider.instance != null) {
            RequestQueueProvider.instance.getRequestQueue().cancelAll(request -> true);
        }
    }
}
