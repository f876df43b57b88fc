/*
 * Runs one of several asynchronous operations, chosen by an integer kind, on a target object whose
 * type depends on that kind. apply casts target and input for each case and returns a
 * FutureResult. The cases are an engine call followed by click-signal handling, a dictionary
 * lookup through an engine function, a signal collection, or an immediate empty string. The signal
 * collection builds timed and untimed signal sources from the target's components and request,
 * then runs a SignalCollector on an empty JSON object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class TaggedFunction implements ResultFunction {

    /**
     * Selects the branch in apply; 0, 1 and 2 have their own cases, and every other value falls to
     * the default.
     */
    public final int kind;
    /**
     * Its concrete type must match kind: NativeAdEngine for 0, AdDictionaryLoader for 1 and
     * SignalCollectorTask for 2, otherwise the cast in apply throws ClassCastException.
     */
    public final Object target;

    public TaggedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final FutureResult apply(Object input) {
        switch (this.kind) {
            case 0:
                // The input is a Uri here. The named engine function is called first, and once its
                // result arrives, ClickSignalsFunction built with that Uri is applied on the
                // engine's executor.
                NativeAdEngine target1 = (NativeAdEngine) target;
                Uri data = (Uri) input;
                FutureResult signal =
                        target1.callFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals");
                return Results.transformAsync(
                        signal,
                        new ClickSignalsFunction(data),
                        target1.executor
                );
            case 1:
                AdDictionaryLoader target2 = (AdDictionaryLoader) target;
                JSONObject json = (JSONObject) input;
                // A new engine is created from the loader's context, params and options, and its
                // dictionary function converts JSON in both directions.
                EngineFunction engineFunction = Registry.instance.engineFactory.create(
                        target2.engineContext,
                        target2.engineParams,
                        target2.engineOptions
                ).function(
                        "AFMA_getAdDictionary",
                        InputConverters.json,
                        OutputConverters.json
                );
                // The input JSON is wrapped as an already-completed result so the engine function
                // can be applied through the same transform path, on the loader's executor.
                return Results.transform(
                        ChainedResult.from(
                                Results.immediate(json)
                        ),
                        engineFunction,
                        target2.executor
                );
            case 2:
                return collectSignals(
                        (SignalCollectorTask) target,
                        (Void) input
                );
            default:
                // For example, kind 3 with any Exception input resolves at once to the empty
                // string, and the exception is not passed on.
                Exception exception = (Exception) input;
                return Results.immediate("");
        }
    }

    // Builds the signal sources and collects their output into a JSON object.
    private static FutureResult collectSignals(SignalCollectorTask service, Void ignored) {
        // The context, the shared AppInfo and the request metadata go through Checks.notNull
        // before any source is built.
        Context context = (Context) service.components.appContext.value;
        Checks.notNull(context);
        AppInfo appInfo = AppInfos.shared;
        Checks.notNull(appInfo);
        Checks.notNull(service.request.params.metadata);

        DefaultSignalSource firstEnhancer = new DefaultSignalSource();
        ScheduledExecutorService scheduledExecutorService =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        // Four sources are wrapped in TimedSignalSource. This one, the remote source and the
        // app-state source get 0, and the scheduled source below gets the configured timeout.
        TimedSignalSource infoEnhancer = new TimedSignalSource(
                firstEnhancer,
                0L,
                scheduledExecutorService
        );

        ScheduledExecutorService scheduledExecutorService1 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        Context context1 = (Context) service.components.appContext.value;
        Checks.notNull(context1);
        ScheduledSignalSource secondEnhancer = new ScheduledSignalSource(scheduledExecutorService1);
        ScheduledExecutorService scheduledExecutorService2 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        SettingKey timeSettingKey = SettingKeys.signalTimeout;
        // Looked up on every call under the signal-timeout key, so a changed setting applies to
        // the next collection.
        Long timeOut = (Long) SettingStore.instance.values.read(timeSettingKey);
        TimedSignalSource imeiEnhancer = new TimedSignalSource(
                secondEnhancer,
                timeOut,
                scheduledExecutorService2
        );

        RemoteConnector buildOuterInstance = new RemoteConnector();
        Context context2 = (Context) service.components.appContext.value;
        Checks.notNull(context2);
        ScheduledExecutorService scheduledExecutorService3 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        SignalRequest requestConfig = service.request;
        int listenerId = requestConfig.listenerId;
        SignalRequestParams requestParams = requestConfig.params;
        boolean password = requestParams.passwordFlag;
        boolean appInstallation = requestParams.installFlag;
        // Passes the request's listener id and its password and install flags into the remote
        // source.
        RemoteSignalSource remoteEnhancer = new RemoteSignalSource(
                buildOuterInstance,
                context2,
                scheduledExecutorService3,
                appInfo,
                listenerId,
                password,
                appInstallation
        );
        ScheduledExecutorService scheduledExecutorService4 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        Long timeOut1 = 0L;
        TimedSignalSource registerEnhancer = new TimedSignalSource(
                remoteEnhancer,
                timeOut1,
                scheduledExecutorService4
        );

        AppStateSignalSource fifthEnhancer = new AppStateSignalSource(appInfo);
        ScheduledExecutorService scheduledExecutorService5 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        TimedSignalSource thirdEnhancer = new TimedSignalSource(
                fifthEnhancer,
                timeOut1,
                scheduledExecutorService5
        );

        Checks.notNull((Context) service.components.appContext.value);
        Checks.notNull(service.request.params.metadata);
        BasicSignalSource basicSource = new BasicSignalSource(appInfo);
        // Slots 0 to 5 are filled in this order: local info, request entries, request tag, signal
        // service, the extra source from the components, and the secondary signal service.
        SignalSource[] aoEnhancer = new SignalSource[6];
        Checks.notNull((Context) service.components.appContext.value);
        LocalInfoSignalSource localInfoEnhancer = new LocalInfoSignalSource(appInfo);
        aoEnhancer[0] = localInfoEnhancer;

        List arrayList = service.request.params.entries;
        Checks.notNull(arrayList);
        ListSignalSource listSource = new ListSignalSource(appInfo, arrayList);

        aoEnhancer[1] = listSource;
        String str = service.request.params.tag;
        Checks.notNull(str);
        PackageInfo packageInfo = service.request.params.packageInfo;

        TaggedSignalSource taggedSource = new TaggedSignalSource(appInfo, str);
        aoEnhancer[2] = taggedSource;

        Checks.notNull((Context) service.components.appContext.value);

        SignalService signalService = (SignalService) service.components.signalService.get();
        ScheduledExecutorService scheduledExecutorService6 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();

        Checks.notNull(service.request.params.metadata);
        ServiceSignalSource serviceSource = new ServiceSignalSource(signalService, scheduledExecutorService6, appInfo);

        aoEnhancer[3] = serviceSource;

        SignalSource extraSource = (SignalSource) service.components.extraSource.get();
        aoEnhancer[4] = extraSource;

        Checks.notNull(service.request.params.metadata);
        SignalService signalService1 = (SignalService) service.components.signalService.get();
        ScheduledExecutorService scheduledExecutorService8 =
                (ScheduledExecutorService) service.components.scheduledExecutor.get();
        SecondaryServiceSignalSource secondarySource =
                new SecondaryServiceSignalSource(signalService1, scheduledExecutorService8, appInfo);

        aoEnhancer[5] = secondarySource;

        // SourceList receives the sources in this order: the four timed sources, then the basic
        // source, then the array.
        SourceList sources = SourceList.of(infoEnhancer, imeiEnhancer, registerEnhancer, thirdEnhancer, basicSource, aoEnhancer);
        CollectionMonitor monitor = (CollectionMonitor) service.monitor.get();
        CollectionTracker tracker = (CollectionTracker) service.components.tracker.get();

        // The collector gets the context read at the top and starts from an empty JSONObject.
        return new SignalCollector(context, appInfo, sources, monitor, tracker).collect(new JSONObject());
    }
}
