/*
 * Turns a ConfigStore into configuration and use case objects for one of three modes: 0 for image
 * analysis, 1 for image capture and 2 for preview, with any other value treated as 0. Construction
 * stamps the store with the mode's target class and rejects a store already aimed at another
 * class. It also adds a unique target name when none exists. getUseCaseConfig and the build
 * methods then read the same store, and each build method first rejects option combinations it
 * does not allow.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.util.Rational;
import android.util.Size;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class UseCaseConfigBuilder implements UseCaseConfig {
    public final ConfigStore config;
    /**
     * Normalized by both constructors to 0, 1 or 2; getUseCaseConfig switches on it.
     */
    public int mode;

    @Override
    public final MutableConfig getMutableConfig() {
        return config;
    }

    public UseCaseConfigBuilder(int mode) {
        // Mode is normalized here and again in the delegated constructor; e.g. 7 becomes 0, image
        // analysis.
        this(ConfigStore.create(), mode == 1 || mode == 2 ? mode : 0);
    }

    public final UseCaseConfigBase getUseCaseConfig() {
        // 0 gives ImageAnalysisConfig, 1 gives ImageCaptureConfig and any other value gives
        // PreviewConfig, each built from ConfigContainer.from of the same store.
        switch (mode) {
            case 0:
                return createImageAnalysisConfig();
            case 1:
                return createImageCaptureConfig();
            default:
                return createPreviewConfig();
        }
    }

    private UseCaseConfigBase createPreviewConfig() {
        return new PreviewConfig(ConfigContainer.from(this.config));
    }

    private UseCaseConfigBase createImageCaptureConfig() {
        return new ImageCaptureConfig(ConfigContainer.from(this.config));
    }

    private UseCaseConfigBase createImageAnalysisConfig() {
        return new ImageAnalysisConfig(ConfigContainer.from(this.config));
    }

    public UseCaseConfigBuilder(ConfigStore configStore, int mode) {
        // The switch below uses the raw argument, but its default branch covers every value that
        // normalizes to 0, so the field and the branch always agree.
        this.mode = mode == 1 || mode == 2 ? mode : 0;
        switch (mode) {
            case 1: {
                // The store is kept as given and changed through the insertOption calls below.
                this.config = configStore;
                Class<?> oldTargetClass = null;
                try {
                    // An IllegalArgumentException from the lookup is treated as no target class
                    // set; the same pattern recurs for every optional lookup below.
                    oldTargetClass = (Class<?>) configStore.retrieveOption(TargetKeys.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                }
                // A store with no target class or with ImageCaptureUseCase passes; any other class
                // throws before the store is changed.
                if (oldTargetClass != null && !oldTargetClass.equals(ImageCaptureUseCase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for " + this + ": " + oldTargetClass);
                }
                // The target class is written even when it was already ImageCaptureUseCase.
                this.config.insertOption(TargetKeys.TARGET_CLASS, ImageCaptureUseCase.class);
                Object oldTargetName = null;
                try {
                    oldTargetName = this.config.retrieveOption(TargetKeys.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                }
                if (oldTargetName == null) {
                    // The name is the canonical class name, a dash and a random UUID, so unnamed
                    // stores get distinct names; an existing name is kept.
                    String targetName = ImageCaptureUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
                    this.config.insertOption(TargetKeys.TARGET_NAME, targetName);
                }
                break;
            }
            case 2: {
                this.config = configStore;
                Class<?> oldTargetClassV = null;
                try {
                    oldTargetClassV = (Class<?>) configStore.retrieveOption(TargetKeys.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                }
                // This is the same check as mode 1, but the accepted class is PreviewUseCase.
                if (oldTargetClassV != null && !oldTargetClassV.equals(PreviewUseCase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for " + this + ": " + oldTargetClassV);
                }
                this.config.insertOption(TargetKeys.TARGET_CLASS, PreviewUseCase.class);
                Object oldTargetName = null;
                try {
                    oldTargetName = this.config.retrieveOption(TargetKeys.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                }
                if (oldTargetName == null) {
                    String targetName = PreviewUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
                    this.config.insertOption(TargetKeys.TARGET_NAME, targetName);
                }
                break;
            }
            default: {
                this.config = configStore;
                Class<?> oldTargetClass2 = null;
                try {
                    oldTargetClass2 = (Class<?>) configStore.retrieveOption(TargetKeys.TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                }
                // In the default branch the accepted class is ImageAnalysisUseCase.
                if (oldTargetClass2 != null && !oldTargetClass2.equals(ImageAnalysisUseCase.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for " + this + ": " + oldTargetClass2);
                }

                this.config.insertOption(TargetKeys.TARGET_CLASS, ImageAnalysisUseCase.class);
                Object oldTargetName = null;
                try {
                    oldTargetName = this.config.retrieveOption(TargetKeys.TARGET_NAME);
                } catch (IllegalArgumentException e) {
                }
                if (oldTargetName == null) {
                    String targetName = ImageAnalysisUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
                    this.config.insertOption(TargetKeys.TARGET_NAME, targetName);
                }
                break;
            }
        }
    }

    /**
     * Builds an instance of an {@link PreviewUseCase} from the current state of the builder.
     *
     * @return a new {@link PreviewUseCase}
     */
    public PreviewUseCase buildPreview() {
        Object targetResolution = null;
        try {
            targetResolution = config.retrieveOption(ConfigOptions.TARGET_RESOLUTION);
        } catch (IllegalArgumentException e) {
        }
        // The aspect ratio is looked up only when a resolution is set, and having both throws;
        // either one alone is allowed.
        if (targetResolution != null) {
            Object targetAspectRatio = null;
            try {
                targetAspectRatio = config.retrieveOption(ConfigOptions.TARGET_ASPECT_RATIO);
            } catch (IllegalArgumentException e) {
            }
            if (targetAspectRatio != null) {
                // E.g. a config with both a target resolution and a target aspect ratio fails
                // here, before any use case is created.
                throw new IllegalArgumentException(
                        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }

        PreviewUseCase previewUseCase = new PreviewUseCase(new PreviewConfig(ConfigContainer.from(config)));
        // The new preview use case always starts from PreviewUseCase.DEFAULT_SETTING.
        previewUseCase.setting = PreviewUseCase.DEFAULT_SETTING;
        return previewUseCase;
    }

    /**
     * Builds an instance of an {@link ImageCaptureUseCase} from the current state of the builder.
     *
     * @return a new {@link ImageCaptureUseCase}
     */
    public ImageCaptureUseCase buildImageCapture() {
        Object targetResolution = null;
        try {
            targetResolution = config.retrieveOption(ConfigOptions.TARGET_RESOLUTION);
        } catch (IllegalArgumentException e) {
        }
        if (targetResolution != null) {
            Object targetAspectRatio = null;
            try {
                targetAspectRatio = config.retrieveOption(ConfigOptions.TARGET_ASPECT_RATIO);
            } catch (IllegalArgumentException e) {
            }
            if (targetAspectRatio != null) {
                throw new IllegalArgumentException(
                        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }

        // Update the config using the specified target buffer format.
        Integer targetBufferFormat = null;
        try {
            // The buffer format option is read as an Integer; a failed lookup leaves
            // targetBufferFormat null.
            targetBufferFormat = (Integer) config.retrieveOption(ImageCaptureConfig.BUFFER_FORMAT);
        } catch (IllegalArgumentException e) {
        }
        if (targetBufferFormat != null) {
            Object captureProcessorTarget = null;
            try {
                captureProcessorTarget = config.retrieveOption(ImageCaptureConfig.CAPTURE_PROCESSOR);
            } catch (IllegalArgumentException e) {
            }
            // An explicit buffer format cannot coexist with a capture processor; otherwise the
            // format is copied into CaptureKeys.FORMAT.
            boolean validConfig = captureProcessorTarget == null;
            Preconditions.checkArgument(
                    validConfig, "Cannot set buffer format with CaptureProcessor defined.");

            config.insertOption(CaptureKeys.FORMAT, targetBufferFormat);
        } else {
            Object captureProcessorTarget = null;
            try {
                captureProcessorTarget = config.retrieveOption(ImageCaptureConfig.CAPTURE_PROCESSOR);
            } catch (IllegalArgumentException e) {
            }
            // With no explicit format, FORMAT falls back to YUV_420_888 when a capture processor
            // is set and to JPEG when not.
            if (captureProcessorTarget != null) {
                config.insertOption(CaptureKeys.FORMAT, ImageFormat.YUV_420_888);
            } else {
                config.insertOption(CaptureKeys.FORMAT, ImageFormat.JPEG);
            }
        }

        // The use case is created after FORMAT is written and before the remaining checks, so if a
        // check below throws, this object is never returned.
        ImageCaptureUseCase imageCaptureUseCase =
                new ImageCaptureUseCase(new ImageCaptureConfig(ConfigContainer.from(config)));

        // The aspect ratio option is read as a Size and stored as a Rational; e.g. 4x3 gives 4/3.
        Size targetSize = null;
        try {
            targetSize = (Size) config.retrieveOption(ConfigOptions.TARGET_ASPECT_RATIO);
        } catch (IllegalArgumentException e) {
        }
        if (targetSize != null) {
            imageCaptureUseCase.aspectRatio =
                    new Rational(targetSize.getWidth(), targetSize.getHeight());
        }

        // Starts at 2 and keeps that value only if the lookup throws; a stored null or a value
        // below 1, such as 0, fails the preconditions.
        Integer maxImages = 2;
        try {
            maxImages = (Integer) config.retrieveOption(ImageCaptureConfig.MAX_IMAGES);
        } catch (IllegalArgumentException e) {
        }
        Preconditions.checkNotNull(
                maxImages,
                "Maximum outstanding image count must be at least 1");
        Preconditions.checkArgument(
                maxImages >= 1,
                "Maximum outstanding image count must be at least 1");
        // A stored executor replaces the default when the lookup succeeds, and a stored null fails
        // the check.
        Object ioExecutor = ExecutorDefaults.ioExecutor();
        try {
            ioExecutor = config.retrieveOption(ThreadPools.IO);
        } catch (IllegalArgumentException e) {
        }
        Preconditions.checkNotNull((Executor) ioExecutor,
                "The IO executor can't be null");
        // Flash mode is checked only when its key is present; null or any value outside 0 to 2,
        // e.g. 3, throws.
        if (config.options.containsKey(ImageCaptureConfig.FLASH_MODE)) {
            Integer flashMode = (Integer) config.retrieveOption(ImageCaptureConfig.FLASH_MODE);
            if (flashMode == null
                    || !(flashMode == 0
                    || flashMode == 1
                    || flashMode == 2)) {
                throw new IllegalArgumentException(
                        "The flash mode is not allowed to set: " + flashMode);
            }
        }
        // Apart from aspectRatio, the checks after creation only validate and do not alter what is
        // returned.
        return imageCaptureUseCase;
    }

    /**
     * Builds an instance of an {@link ImageAnalysisUseCase} from the current state of the
     * builder.
     *
     * @return a new {@link ImageAnalysisUseCase}
     */
    public ImageAnalysisUseCase buildImageAnalysis() {
        // Error at runtime for using both setTargetResolution and setTargetAspectRatio on
        // the same config.
        Object targetResolution = null;
        try {
            targetResolution = config.retrieveOption(ConfigOptions.TARGET_RESOLUTION);
        } catch (IllegalArgumentException e) {
        }
        if (targetResolution != null) {
            Object targetAspectRatio = null;
            try {
                targetAspectRatio = config.retrieveOption(ConfigOptions.TARGET_ASPECT_RATIO);
            } catch (IllegalArgumentException e) {
            }
            if (targetAspectRatio != null) {
                throw new IllegalArgumentException(
                        "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        // Analysis needs only the resolution and aspect ratio check before its use case is created
        // from the store.
        return new ImageAnalysisUseCase(new ImageAnalysisConfig(ConfigContainer.from(config)));
    }

}
