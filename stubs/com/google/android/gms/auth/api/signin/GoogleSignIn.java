// Stand-in for Google Play sign-in, which is a service: no account is signed in
// unless a test's own call stores one in lastAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

	public static GoogleSignInAccount lastAccount;

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		// The context is ignored here, unlike the real call, which reads the app's stored sign-in.
		return lastAccount;
	}
}
