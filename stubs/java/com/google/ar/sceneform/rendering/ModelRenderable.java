// Stand-in for Sceneform, which no registry serves: a 3D model loaded from a raw resource. The
// builder completes its future at once with a renderable that keeps the resource id; the model
// itself is not read.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private final int sourceResourceId;

    private ModelRenderable(int sourceResourceId) {
        this.sourceResourceId = sourceResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int sourceResourceId;

        private Builder() {
        }

        public Builder setSource(Context context, int resourceId) {
            sourceResourceId = resourceId;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            // Never fails; the library's fails on an unreadable model.
            return CompletableFuture.completedFuture(new ModelRenderable(sourceResourceId));
        }
    }
}
