package org.velreren.video.router.dynamic;

/**
 * Routes the server adds at run time: fetching them fills the route center's cloud table.
 */
public abstract class AbsDynamicRouter {

    /** The answer of a fetch. */
    public interface DynamicSchemeCallback<T> {
        void onSuccess(T data);

        /**
         * Gives no reason. A success carries no data, because the routes go into the route center
         * instead.
         */
        void onError();
    }

    /** Fetches the server's routes. */
    public abstract void fetchRemoteData(DynamicSchemeCallback<Void> callback);
}
