/*
 * Holds the conditions background work needs before it runs: network type, battery, charging, idle
 * and storage flags, plus content URI triggers with two delays. Instances come from the Builder,
 * from the no-argument constructor followed by setters, or by copying another instance. All three
 * paths start from NetworkType.NOT_REQUIRED, delays of -1 and an empty trigger set. equals and
 * hashCode cover the same eight fields, so instances with equal settings compare equal and hash
 * alike.
 */
package work;

import android.os.Build;

public final class Constraints {
    /**
     * Built from an untouched Builder: no network need, every boolean false, both delays -1 and no
     * triggers.
     */
    public static final Constraints DEFAULT = new Constraints.Builder().build();
    private ContentUriTriggers contentUriTriggers;
    private NetworkType requiredNetworkType;
    private boolean requiresBatteryNotLow;
    private boolean requiresCharging;
    private boolean requiresDeviceIdle;
    private boolean requiresStorageNotLow;
    private long triggerContentUpdateDelay;
    private long triggerMaxContentDelay;

    public Constraints() {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
    }

    public ContentUriTriggers getContentUriTriggers() {
        return this.contentUriTriggers;
    }

    public NetworkType getRequiredNetworkType() {
        return this.requiredNetworkType;
    }

    public long getTriggerContentUpdateDelay() {
        return this.triggerContentUpdateDelay;
    }

    public long getTriggerMaxContentDelay() {
        return this.triggerMaxContentDelay;
    }

    public boolean hasContentUriTriggers() {
        // True as soon as the trigger set holds at least one entry.
        return this.contentUriTriggers.size() > 0;
    }

    /**
     * The cheap comparisons come first: the four booleans, both delays and the network type, which
     * is compared by reference. The trigger set's equals runs only when all of these match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            if (Constraints.class != other.getClass()) {
                return false;
            } else {
                Constraints that = (Constraints) other;
                if (this.requiresBatteryNotLow != that.requiresBatteryNotLow) {
                    return false;
                } else if (this.requiresCharging != that.requiresCharging) {
                    return false;
                } else if (this.requiresDeviceIdle != that.requiresDeviceIdle) {
                    return false;
                } else if (this.requiresStorageNotLow != that.requiresStorageNotLow) {
                    return false;
                } else if (this.triggerContentUpdateDelay != that.triggerContentUpdateDelay) {
                    return false;
                } else if (this.triggerMaxContentDelay != that.triggerMaxContentDelay) {
                    return false;
                } else if (this.requiredNetworkType != that.requiredNetworkType) {
                    return false;
                } else {
                    return this.contentUriTriggers.equals(that.contentUriTriggers);
                }
            }
        } else {
            return false;
        }
    }

    public boolean isRequiresDeviceIdle() {
        return this.requiresDeviceIdle;
    }

    public boolean isRequiresBatteryNotLow() {
        return this.requiresBatteryNotLow;
    }

    public boolean isRequiresCharging() {
        return this.requiresCharging;
    }

    public int hashCode() {
        // Multiplies by 31 at each step over exactly the fields equals compares, so equal
        // instances get equal hashes. Throws NullPointerException if requiredNetworkType was set
        // to null.
        int result = this.requiredNetworkType.hashCode();
        result = result * 31 + (this.requiresBatteryNotLow ? 1 : 0);
        result = result * 31 + (this.requiresCharging ? 1 : 0);
        result = result * 31 + (this.requiresDeviceIdle ? 1 : 0);
        result = result * 31 + (this.requiresStorageNotLow ? 1 : 0);
        long delay = this.triggerContentUpdateDelay;
        // Folds the 64-bit delay into 32 bits by XOR-ing its high half into its low half. For the
        // default -1, both halves are 0xFFFFFFFF, so the term adds 0.
        result = result * 31 + (int) (delay ^ delay >>> 32);
        delay = this.triggerMaxContentDelay;
        result = result * 31 + (int) (delay ^ delay >>> 32);
        return result * 31 + this.contentUriTriggers.hashCode();
    }

    public boolean isRequiresStorageNotLow() {
        return this.requiresStorageNotLow;
    }

    public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
        this.contentUriTriggers = contentUriTriggers;
    }

    public void setRequiredNetworkType(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    public void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
        this.requiresDeviceIdle = requiresDeviceIdle;
    }

    public void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
        this.requiresBatteryNotLow = requiresBatteryNotLow;
    }

    public void setRequiresCharging(boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    public void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
        this.requiresStorageNotLow = requiresStorageNotLow;
    }

    public void setTriggerContentUpdateDelay(long triggerContentUpdateDelay) {
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
    }

    public void setTriggerMaxContentDelay(long triggerMaxContentDelay) {
        this.triggerMaxContentDelay = triggerMaxContentDelay;
    }

    /**
     * Reached through Builder.build. Fields first get the same defaults as the public constructor,
     * then the builder's values overwrite them. Below API 24, triggers and delays keep their
     * defaults whatever the builder holds: a builder delay of 5000 ends up as -1 on API 23.
     */
    Constraints(Constraints.Builder builder) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        this.requiresBatteryNotLow = builder.requiresBatteryNotLow;
        int sdkInt = Build.VERSION.SDK_INT;
        this.requiresCharging = builder.requiresCharging;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.requiresDeviceIdle = builder.requiresDeviceIdle;
        this.requiresStorageNotLow = builder.requiresStorageNotLow;
        // content URI triggers and their delays are only taken over from API 24 on
        if (sdkInt >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.triggerContentUpdateDelay = builder.triggerContentUpdateDelay;
            this.triggerMaxContentDelay = builder.triggerMaxContentDelay;
        }

    }

    public Constraints(Constraints other) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        // The trigger object is assigned, not copied, so both instances refer to the same
        // ContentUriTriggers.
        this.contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * Its fields hold the same defaults as Constraints and are read directly by the
     * package-private constructor. Each build call returns a new Constraints, and from API 24 on
     * that instance shares the builder's trigger object.
     */
    public static final class Builder {
        ContentUriTriggers contentUriTriggers;
        NetworkType requiredNetworkType;
        boolean requiresBatteryNotLow;
        boolean requiresCharging;
        boolean requiresDeviceIdle;
        boolean requiresStorageNotLow;
        long triggerContentUpdateDelay;
        long triggerMaxContentDelay;

        public Builder() {
            this.requiresBatteryNotLow = false;
            this.requiresCharging = false;
            this.requiredNetworkType = NetworkType.NOT_REQUIRED;
            this.requiresDeviceIdle = false;
            this.requiresStorageNotLow = false;
            this.triggerContentUpdateDelay = -1L;
            this.triggerMaxContentDelay = -1L;
            this.contentUriTriggers = new ContentUriTriggers();
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }
}
