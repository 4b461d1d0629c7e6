package com.unity3d.services.core.di;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.datastore.core.DataStore;
import com.unity3d.ads.adplayer.AndroidWebViewClient;
import com.unity3d.ads.core.configuration.*;
import com.unity3d.ads.core.data.datasource.*;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.*;
import com.unity3d.ads.core.domain.work.BackgroundWorker;
import com.unity3d.ads.gatewayclient.GatewayClient;
import com.unity3d.services.core.device.StorageManager;
import com.unity3d.services.core.domain.ISDKDispatchers;
import com.unity3d.services.core.lifecycle.LifecycleCache;
import com.unity3d.services.core.misc.JsonStorage;
import com.unity3d.services.core.network.core.HttpClient;
import com.unity3d.services.core.request.metrics.SDKMetricsSender;
import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration;
import java.lang.reflect.Proxy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoriesTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with its own empty
     * registry.
     */
    private final ServicesRegistry registry = new ServicesRegistry();

    /**
     * Keys each entry by name plus the Kotlin class converted from the Java class, because
     * ServiceKey holds a KClass; the same class under two names, such as the five DataStore
     * entries, gives five distinct keys.
     */
    private void put(String name, Class<?> type, Object service) {
        registry.updateService(new ServiceKey(name, JvmClassMappingKt.getKotlinClass(type)), service);
    }

    /**
     * Interfaces get a dynamic proxy whose every method returns null, so only methods that return
     * an object type can be called on it without an unboxing NullPointerException; concrete
     * classes need a declared no-argument constructor or the test fails with
     * NoSuchMethodException.
     */
    private static Object make(Class<?> type) throws Exception {
        return type.isInterface()
                ? Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null)
                : type.getDeclaredConstructor().newInstance();
    }

    @Test
    public void eachFactoryBuildsItsServiceFromTheRegistry() throws Exception {
        // What no public factory builds: the app context, plain services, the .pb data stores.
        put("", Context.class, RuntimeEnvironment.getApplication());
        // Each of these is registered under the empty name with its own interface as the key type.
        for (Class<?> c : new Class<?>[] {ISDKDispatchers.class, SendDiagnosticEvent.class,
                SDKMetricsSender.class, HttpClient.class, HandleGatewayUniversalResponse.class}) {
            put("", c, make(c));
        }
        // Each store is keyed by its file name with the raw DataStore class, which is the same
        // name that the matching ByteStringDataSource row in the table uses.
        for (String file : new String[] {"gateway_cache.pb", "privacy.pb", "idfi.pb", "auid.pb", "privacy_fsm.pb"}) {
            put(file, DataStore.class, make(DataStore.class));
        }
        // No factory builds the glinfo.pb data source that Lambda45 resolves.
        put("glinfo.pb", ByteStringDataSource.class,
                ServiceProvider.INSTANCE.provideByteStringDataSource((DataStore) make(DataStore.class)));
        // The PUBLIC storage is built here directly; the table only builds the PRIVATE one.
        put("PUBLIC", JsonStorage.class, ServiceProvider.INSTANCE.provideJsonStorage(StorageManager.StorageType.PUBLIC));

        // {factory, name its service is registered under, type it must build}, in dependency order
        Object[][] table = {
            {ServiceProviderInitializeLambda35.INSTANCE, "PRIVATE", JsonStorage.class},
            {new ServiceProviderInitializeLambda36(registry), "", GameServerIdReader.class},
            {new ServiceProviderInitializeLambda37(registry), "", AlternativeFlowReader.class},
            {new ServiceProviderInitializeLambda4(registry), "sdk", CoroutineExceptionHandler.class},
            {new ServiceProviderInitializeLambda5(registry), "", CoroutineScope.class},
            {ServiceProviderInitializeLambda42.INSTANCE, "", NativeConfiguration.class},
            {new ServiceProviderInitializeLambda53(registry), "gateway_cache.pb", ByteStringDataSource.class},
            {new ServiceProviderInitializeLambda54(registry), "privacy.pb", ByteStringDataSource.class},
            {new ServiceProviderInitializeLambda55(registry), "idfi.pb", ByteStringDataSource.class},
            {new ServiceProviderInitializeLambda56(registry), "auid.pb", ByteStringDataSource.class},
            {new ServiceProviderInitializeLambda57(registry), "privacy_fsm.pb", ByteStringDataSource.class},
            {new ServiceProviderInitializeLambda52(registry), "", SessionRepository.class},
            {new ServiceProviderInitializeLambda38(registry), "init_req", GetRequestPolicy.class},
            {new ServiceProviderInitializeLambda39(registry), "op_event_req", GetRequestPolicy.class},
            {new ServiceProviderInitializeLambda40(registry), "other_req", GetRequestPolicy.class},
            {new ServiceProviderInitializeLambda41(registry), "ad_req", GetRequestPolicy.class},
            {new ServiceProviderInitializeLambda43(registry), "", BackgroundWorker.class},
            {ServiceProviderInitializeLambda44.INSTANCE, "", LifecycleCache.class},
            {ServiceProviderInitializeLambda46.INSTANCE, "", AnalyticsDataSource.class},
            {new ServiceProviderInitializeLambda45(registry), "", StaticDeviceInfoDataSource.class},
            {new ServiceProviderInitializeLambda47(registry), "", DynamicDeviceInfoDataSource.class},
            {new ServiceProviderInitializeLambda48(registry), "", PrivacyDeviceInfoDataSource.class},
            {new ServiceProviderInitializeLambda49(registry), "", MediationDataSource.class},
            {new ServiceProviderInitializeLambda50(registry), "", GatewayClient.class},
            {ServiceProviderInitializeLambda51.INSTANCE, "", AndroidWebViewClient.class},
        };
        // The put at the end of each pass is what makes a row's result visible to later rows, so
        // moving a row above one of its inputs would leave its factory unable to find it.
        for (Object[] row : table) {
            Object built = ((Function0<?>) row[0]).invoke();
            Class<?> type = (Class<?>) row[2];
            // isInstance is false for null, so a factory that returns null also fails; the message
            // names the factory class and what it returned.
            assertTrue(row[0].getClass().getSimpleName() + " built " + built, type.isInstance(built));
            // The result is registered under the row's declared type, not its runtime class, so
            // later lookups by that type find it.
            put((String) row[1], type, built);
        }
    }

    @Test
    public void aMissingServiceFails() {
        // With nothing registered, invoking this factory must throw IllegalStateException rather
        // than return a partial service.
        assertThrows(IllegalStateException.class, () -> new ServiceProviderInitializeLambda43(new ServicesRegistry()).invoke());
    }
}
