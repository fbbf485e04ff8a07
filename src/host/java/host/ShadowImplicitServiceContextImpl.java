/*
 * A Robolectric shadow of ContextImpl that changes only the service-intent check and inherits
 * every other ShadowContextImpl behaviour.
 */
package host;

import android.content.Intent;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Makes the host act as a device does with an implicit service intent: below targetSdk 21 it
 * passes with a warning, from 21 on it is refused.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowImplicitServiceContextImpl extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// At targetSdk 21 and above, the inherited check decides.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		} else if (service.getComponent() == null && service.getPackage() == null) {
			// Reached only below 21. An intent with neither a component nor a package logs this
			// warning, and the start goes on; any other intent passes silently.
			Log.w("ContextImpl", "Implicit intents with startService are not safe: " + service);
		}
	}
}
