/*
 * Resolves each setting from an optional Values object. Every getter takes the same path: if there
 * is no Values object, or its field is null, it returns a default. Otherwise it logs the
 * configured value, only when debug logging is on, and returns it. Values fields are public and
 * mutable, so each call reads their current contents. The default factories build a fresh object
 * on every call, so callers never share a default instance.
 */
package app.core.util;

// Holds optional configuration values and falls back to defaults for the unset ones.
public class SettingsHolder {
    //region Properties

    public final Values state;

    //endregion Properties

    //region Constructors

    public SettingsHolder() {
        // With no Values object, every getter returns its default.
        this.state = null;
    }

    public SettingsHolder(final Values state) {
        this.state = state;
    }

    //endregion Constructors

    //region Public Methods

    // Returns the configured reporter, or a default instance.
    public AppContextUtil.Reporter getPrimary() {
        if (this.state == null) {
            return this.createDefaultSeptenary();
        }

        final AppContextUtil.Reporter generator = this.state.reporter;
        if (generator != null) {
            // The flag check skips the debug call entirely when debug logging is off.
            if (Logger.debugEnabled) {
                Logger.debug(this, Names.obfuscate(""), generator);
            }
            return generator;
        }

        return this.createDefaultSeptenary();
    }

    // Returns the configured checker, or a default instance.
    public AppContextUtil.Checker getSecondary() {
        if (this.state == null) {
            return this.createDefaultSecondary();
        }

        final AppContextUtil.Checker checker = this.state.checker;
        if (checker != null) {
            if (Logger.debugEnabled) {
                Logger.debug(this, Names.obfuscate(""), checker);
            }
            return checker;
        }

        return this.createDefaultSecondary();
    }

    // Returns the configured count, clamped, or the default count.
    public int getCount() {
        if (this.state == null) {
            // The default count comes straight from MetricsConfig and is not clamped, while a
            // configured count is.
            return this.getDefaultCount();
        }

        final Integer count = this.state.count;
        if (count == null) {
            return this.getDefaultCount();
        }

        if (Logger.debugEnabled) {
            Logger.debug(this, Names.obfuscate(""), count);
        }

        // Only an explicitly configured count passes through clampRetryCount, so any out-of-range
        // value set in Values is pulled into the range that MetricsConfig allows.
        final int clampedRetainCount = MetricsConfig.clampRetryCount(count);

        return clampedRetainCount;
    }

    // Returns the recorder from the configured supplier, or a new default recorder.
    public EventRecorder getSenary() {
        if (this.state == null) {
            return this.createEmptyList();
        }

        final AppContextUtil.Supplier supplier = this.state.supplier;
        if (supplier == null) {
            return this.createEmptyList();
        }

        // The supplier is invoked on every call, and a null result also falls back to a new
        // default recorder.
        final EventRecorder list = supplier.get();
        if (list == null) {
            return this.createEmptyList();
        }

        if (Logger.debugEnabled) {
            Logger.debug(this, Names.obfuscate(""), list);
        }

        return list;
    }

    // Returns the configured notification config, or a default one.
    public DownloadNotificationConfig getQuaternary() {
        if (this.state == null) {
            return this.createDefaultQuinary();
        }

        final DownloadNotificationConfig config = this.state.config;
        if (config != null) {
            if (Logger.debugEnabled) {
                Logger.debug(this, Names.obfuscate(""), config);
            }
            return config;
        }

        return this.createDefaultQuinary();
    }

    // Returns the configured resolver, or a default instance.
    public AppContextUtil.Resolver getTertiary() {
        if (this.state == null) {
            return this.createDefaultTertiary();
        }

        final AppContextUtil.Resolver resolver = this.state.resolver;
        if (resolver != null) {
            if (Logger.debugEnabled) {
                Logger.debug(this, Names.obfuscate(""), resolver);
            }
            return resolver;
        }

        return this.createDefaultTertiary();
    }

    // Returns the configured file handler, or a default instance.
    public AppContextUtil.FileHandler getQuinary() {
        if (this.state == null) {
            return this.createDefaultPrimary();
        }

        final AppContextUtil.FileHandler httpAdapter = this.state.fileHandler;
        if (httpAdapter != null) {
            if (Logger.debugEnabled) {
                Logger.debug(this, Names.obfuscate(""), httpAdapter);
            }
            return httpAdapter;
        }

        return this.createDefaultPrimary();
    }

    //endregion Public Methods

    //region Default Values

    // Always creates a new recorder.
    public final EventRecorder createEmptyList() {
        return new BufferedEventLogger();
    }

    public final int getDefaultCount() {
        // The default is read from the shared MetricsConfig instance each time, so changes there
        // show up in later calls.
        final MetricsConfig appProperties = MetricsConfig.getInstance();
        final int retryCount = appProperties.retryCount;

        return retryCount;
    }

    public final AppContextUtil.Reporter createDefaultSeptenary() {
        return new SizeBucketClassifier();
    }

    public final AppContextUtil.Resolver createDefaultTertiary() {
        return new ConnectionFactories.HttpConnectionFactory();
    }

    public final AppContextUtil.Checker createDefaultSecondary() {
        return new CacheKeyGenerator();
    }

    public final AppContextUtil.FileHandler createDefaultPrimary() {
        return new RandomAccessOutput.FileOutputFactory();
    }

    public final DownloadNotificationConfig createDefaultQuinary() {
        final DownloadNotificationConfig.Builder builder = new DownloadNotificationConfig.Builder();
        // The default notification config is built with notifications enabled and every other
        // option left at the builder's settings.
        builder.setEnabled(true);

        final DownloadNotificationConfig config = builder.build();
        return config;
    }

    //endregion Default Values

    public static class Values {
        //region Properties

        public AppContextUtil.Checker checker;
        /**
         * The count uses Integer so that null can mean unset. Each field left null selects that
         * getter's default.
         */
        public Integer count;
        public DownloadNotificationConfig config;
        public AppContextUtil.FileHandler fileHandler;
        public AppContextUtil.Supplier supplier;
        public AppContextUtil.Resolver resolver;
        public AppContextUtil.Reporter reporter;

        //endregion Properties

        //region Public Methods

        @Override
        public String toString() {
            // The formatted text includes the supplier, count, resolver, file handler and
            // reporter. The checker and config are not passed to the formatter.
            final String format = Names.obfuscate("");

            return MessageFormatter.format(format, this.supplier, this.count,
                    this.resolver, this.fileHandler, this.reporter);
        }

        //endregion Public Methods
    }
}
