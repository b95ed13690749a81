/*
 * Single-method callback interface whose accept method receives one Disposable.
 */
package app.rx.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableConsumer
{
	void accept(Disposable disposable);
}
