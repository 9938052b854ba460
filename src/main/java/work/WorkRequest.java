/*
 * Describes one unit of work as a UUID, a WorkSpec and a set of tags. The Builder assembles these,
 * and build checks expedited specs before returning the request. Subclasses supply buildInternal
 * to create the concrete request and getThis to return their own builder for chaining.
 */
package work;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import model.WorkSpec;

public abstract class WorkRequest {
    private UUID id;
    private WorkSpec workSpec;
    private Set<String> tags;

    protected WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return this.id.toString();
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public WorkSpec getWorkSpec() {
        return this.workSpec;
    }

    public abstract static class Builder {
        boolean backoffCriteriaSet;
        UUID id;
        Class<?> workerClass;
        WorkSpec workSpec;
        Set<String> tags;

        /**
         * Each builder starts with a fresh random id, a WorkSpec keyed by that id and the worker
         * class name, and that class name as its first tag.
         */
        Builder(Class<?> workerClass) {
            this.backoffCriteriaSet = false;
            this.tags = new HashSet<>();
            this.id = UUID.randomUUID();
            this.workerClass = workerClass;
            this.workSpec = new WorkSpec(this.id.toString(), workerClass.getName());
            this.addTag(workerClass.getName());
        }

        public final WorkRequest.Builder addTag(String tag) {
            this.tags.add(tag);
            return this.getThis();
        }

        public final WorkRequest build() {
            // buildInternal runs before validation, so the request already exists when an invalid
            // expedited spec throws. The throw also skips the id reset below, so the builder's id
            // and spec stay unchanged.
            WorkRequest request = this.buildInternal();
            Constraints constraints = this.workSpec.constraints;
            boolean hasUnsupportedConstraints;
            // Content URI triggers count as unsupported only from API 24 on. Device idle,
            // battery-not-low and charging count on every level, while network type and
            // storage-not-low never do.
            if ((Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers()) || constraints.isRequiresDeviceIdle() || constraints.isRequiresBatteryNotLow()
                    || constraints.isRequiresCharging()) {
                hasUnsupportedConstraints = true;
            } else {
                hasUnsupportedConstraints = false;
            }

            WorkSpec spec = this.workSpec;
            if (spec.expedited) {
                if (hasUnsupportedConstraints) {
                    throw new IllegalArgumentException(
                            "Expedited jobs only support network and storage constraints");
                }

                // Any positive initial delay is rejected; a delay of 0 passes.
                if (spec.initialDelay > 0L) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }

            // the next build gets a new id and its own copy of the spec
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec(this.workSpec);
            this.workSpec.id = this.id.toString();
            return request;
        }

        abstract WorkRequest buildInternal();

        abstract WorkRequest.Builder getThis();
    }
}
