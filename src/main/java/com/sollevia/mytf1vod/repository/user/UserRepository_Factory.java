/*
 * Builds UserRepository instances for Dagger from a user API client, a database manager and a
 * FromApiTranslator. The three providers are kept as final fields and resolved only in get(),
 * which passes their values to the UserRepository constructor in the order they are declared.
 * create offers the same construction as a static call.
 */
package com.sollevia.mytf1vod.repository.user;

import com.sollevia.mytf1vod.api.user.UserApiClient;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FromApiTranslator> fromApiTranslatorProvider;

  public UserRepository_Factory(
      Provider<UserApiClient> userApiClientProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<FromApiTranslator> fromApiTranslatorProvider) {
    this.userApiClientProvider = userApiClientProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.fromApiTranslatorProvider = fromApiTranslatorProvider;
  }

  @Override
  public UserRepository get() {
    // Each call yields a fresh repository. The providers are invoked API client first, then
    // database manager, then translator.
    return new UserRepository(
        userApiClientProvider.get(), databaseManagerProvider.get(), fromApiTranslatorProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserApiClient> userApiClientProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<FromApiTranslator> fromApiTranslatorProvider) {
    return new UserRepository_Factory(
        userApiClientProvider, databaseManagerProvider, fromApiTranslatorProvider);
  }
}
