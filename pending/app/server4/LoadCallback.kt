/*
 * Passes a load result to the owning view model: success stops refreshing, sets loadingMore from
 * hasMore(), clears the data source and hands the data to onLoaded; failure stops both indicators
 * and sets ERROR state.
 */
package app.server4

import callbacks.Bindable

class LoadCallback<D, I>(val owner: BaseViewModel2<D, I>) : Bindable<D> {

    override fun onSuccess(data: D) {
        owner.loading.value?.apply {
            refreshing = false
        }
        owner.loading.value?.apply {
            loadingMore = owner.hasMore()
        }
        owner.dataSource.clear()
        owner.onLoaded(data)
    }

    override fun onFailure(e1: Exception) {
        owner.loading.value?.apply {
            refreshing = false
        }
        owner.loading.value?.apply {
            loadingMore = false
        }
        owner.state.setState(BaseViewModel2.Status.ERROR, null)
    }
}
