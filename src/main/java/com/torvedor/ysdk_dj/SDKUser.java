/*
 * Implements the middleware's user interface on top of the shared SDKCore. Constructing it
 * initialises the SDK, and every method forwards to the matching SDKCore call. Because of this, an
 * SDKUser must exist before pay or float calls can reach a live Downjoy instance.
 */
package com.torvedor.ysdk_dj;

import android.app.Activity;

import com.dratedex.middleware.IUser;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;

public class SDKUser implements IUser {

	private Activity context;

	public SDKUser(Activity context) {
		this.context = context;
		// Initialising here ties SDK setup to construction, so each new SDKUser reloads the config
		// and calls Downjoy.getInstance again.
		init(context);
	}

	private void init(Activity activity) {
		SDKCore.getInstance().init(activity);
	}

	@Override
	public void logOut() {
		SDKCore.getInstance().logout();
	}

	@Override
	public void login(Response<String> response) {
		SDKCore.getInstance().doSdkLogin(response);
	}

	@Override
	public void shutdown(Activity context) {
		SDKCore.getInstance().shutdown(context);
	}

	@Override
	public void subPlayerInfo(PlayerInfo playerInfo,
			Response<String> response) {
		SDKCore.getInstance().subExtraUser(playerInfo, response);
	}

	@Override
	public void switchAccount(Response<String> response) {
		// SDKCore.onSwitchAccount has an empty body, so the response is never called.
		SDKCore.getInstance().onSwitchAccount(response);

	}

}
