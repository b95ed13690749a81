/*
 * Holds a growing group of Disposables and disposes all of them together, once. A volatile
 * disposed flag is read without a lock for a fast exit and checked again inside synchronized(this)
 * before the list is touched, so a call that races with dispose still sees the flag set. After
 * disposal, add disposes its argument at once instead of storing it.
 */
package app.rx.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import utils.DatePickerUtils;

public final class CompositeDisposable implements Disposable, DisposableContainer
{
	/**
	 * Once true it is never reset, and it is only written inside the lock.
	 */
	volatile boolean disposed;
	/**
	 * Created lazily on the first add and set to null by dispose; being a list, the same
	 * Disposable added twice is stored twice.
	 */
	List<Disposable> disposables;

	@Override
	public boolean delete(Disposable disposable)
	{
		// Unlike remove, an item that was found is also disposed; an item not found is left
		// untouched.
		if (remove(disposable))
		{
			disposable.dispose();
			return true;
		}
		return false;
	}

	@Override
	public boolean add(Disposable disposable)
	{
		DatePickerUtils.requireNonNull(disposable, "d is null");
		if (!disposed)
		{
			synchronized (this)
			{
				if (!disposed)
				{
					List<Disposable> set = disposables;
					if (set == null)
					{
						set = new LinkedList<>();
						disposables = set;
					}
					set.add(disposable);
					return true;
				}
			}
		}
		// Reached when the container is already disposed, so a late arrival is disposed at once
		// rather than kept.
		disposable.dispose();
		return false;
	}

	@Override
	public boolean remove(Disposable disposable)
	{
		DatePickerUtils.requireNonNull(disposable, "Disposable item is null");
		if (disposed)
		{
			return false;
		}
		synchronized (this)
		{
			if (disposed)
			{
				return false;
			}
			List<Disposable> set = disposables;
			// LinkedList.remove drops only the first equal entry, so one call undoes one add of a
			// duplicate.
			if (set == null || !set.remove(disposable))
			{
				return false;
			}
		}

		return true;
	}

	void disposeAll(List<Disposable> set)
	{
		if (set == null)
		{
			return;
		}
		// Errors are collected so one failing dispose does not stop the rest; fatal ones are
		// rethrown immediately by throwIfFatal.
		List<Throwable> errors = null;
		for (Disposable o : set)
		{
			try
			{
				o.dispose();
			}
			catch (Throwable ex)
			{
				Exceptions.throwIfFatal(ex);
				if (errors == null)
				{
					errors = new ArrayList<>();
				}
				errors.add(ex);
			}
		}
		if (errors != null)
		{
			// A single error is rethrown directly or wrapped if checked; several are bundled into
			// a CompositeException.
			if (errors.size() == 1)
			{
				throw ExceptionHelper.wrapOrThrow(errors.get(0));
			}
			throw new CompositeException(errors);
		}
	}

	@Override
	public void dispose()
	{
		if (disposed)
		{
			return;
		}
		List<Disposable> set;
		synchronized (this)
		{
			if (disposed)
			{
				return;
			}
			disposed = true;
			// Swapping the list out under the lock and disposing it afterwards keeps each item's
			// dispose code from running while this monitor is held.
			set = disposables;
			disposables = null;
		}
		disposeAll(set);
	}

	@Override
	public boolean isDisposed()
	{
		return disposed;
	}
}
