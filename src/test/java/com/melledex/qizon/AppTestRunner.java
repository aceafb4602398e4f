package com.melledex.qizon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all 15 carries a few old org.apache.http classes that Robolectric's sandbox would prefer to httpclient 4.5's:
 * all of org.apache.http comes from the test class path instead. The stand-in server (package server) is kept out of
 * the sandbox too, so that one instance serves every test class.
 */
public class AppTestRunner extends RobolectricTestRunner {
  static {
    // The JDK sets up its TLS tables once per JVM, with the security provider first in line at that moment. For each
    // test Robolectric puts Conscrypt first, whose EC parameters fail that set-up (ECFieldF2m), and every later
    // https:// call to the stand-in server would fail with it: so they are set up here, before any test runs.
    try {
      javax.net.ssl.SSLContext.getDefault().createSSLEngine();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public AppTestRunner(Class<?> testClass) throws InitializationError { super(testClass); }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("org.apache.http")
        .doNotAcquirePackage("server")
        // the sandbox cache key ignores doNotAcquirePackage but not doNotAcquireClass
        .doNotAcquireClass("org.apache.http.impl.client.DefaultHttpClient")
        .build();
  }
}
