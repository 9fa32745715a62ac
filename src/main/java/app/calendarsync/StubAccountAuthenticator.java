/*
 * Account authenticator that performs no authentication. Adding an account and confirming
 * credentials return null, and every other overridden operation throws
 * UnsupportedOperationException. It holds no state of its own and only needs a Context for the
 * framework base class.
 */
package app.calendarsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public final class StubAccountAuthenticator extends AbstractAccountAuthenticator {
   @Override
   public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
      // Returns null without using response or options. Under the AbstractAccountAuthenticator
      // contract, null means no result bundle is returned directly.
      return null;
   }

   @Override
   public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
      return null;
   }

   @Override
   public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final String getAuthTokenLabel(String authTokenType) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
      throw new UnsupportedOperationException();
   }

   /**
    * The context goes straight to the framework base class, which needs it to build the
    * authenticator.
    */
   public StubAccountAuthenticator(Context context) {
      super(context);
   }
}
