package com.fenmetia.jozen.thenewdemo.contract

/**
 * View/Presenter/Model contract for the admin screen.
 */
interface AdminActivityContract {

    /**
     * A View<T> and the Presenter<T> set on it share one result type, so succeed and failed on
     * both carry the same T.
     */
    interface View<T> {

        // register the Presenter that will work with this View
        fun setPresenter(presenter: Presenter<T>)

        // show a "successful" response
        fun succeed(t: T)

        // show a "failed" response
        fun failed(t: T)

        // show an "error" response
        fun error(e: Throwable)

    }

    interface Presenter<T> {

        // Implement this interface to subscribe the Model
        fun subscribe()

        // Implement this interface to unSubscribe the Model
        fun unSubscribe()

        // Implement this interface to return "successful" response to the View
        fun succeed(t: T)

        // Implement this interface to return "failed" response to the View
        fun failed(t: T)

        // Implement this interface to return "error" response to the View
        fun error(e: Throwable)

        /**
         * Confirm with the given flag
         * @param flag
         */
        fun doConfirm(flag: Int)

        /**
         * Unlike doConfirm and doFlagChange, reset takes no flag.
         */
        fun doReset()

        /**
         * Change to the given flag
         * @param flag
         */
        fun doFlagChange(flag: Int)
    }

    /**
     * The Model keeps the Presenter so it can report succeed, failed or error; nothing here gives
     * it the View.
     */
    interface Model<T> {
        fun setPresenter(presenter: Presenter<T>)
    }

}
