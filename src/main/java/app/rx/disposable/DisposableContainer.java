/*
 * Operations on a mutable group of Disposables, implemented by CompositeDisposable with add,
 * remove and delete.
 */
package app.rx.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer
{
	boolean delete(Disposable disposable);

	boolean add(Disposable disposable);

	boolean remove(Disposable disposable);
}
