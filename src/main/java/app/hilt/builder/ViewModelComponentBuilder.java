/*
 * Fluent builder: setHandle takes a SavedStateHandle and setModule an OcrListener, then build
 * returns a ViewModelComponent.
 */
package app.hilt.builder;

import androidx.lifecycle.SavedStateHandle;

import ocr.OcrListener;

import dagger.hilt.android.components.ViewModelComponent;

public interface ViewModelComponentBuilder
{
	ViewModelComponentBuilder setHandle(SavedStateHandle handle);

	ViewModelComponentBuilder setModule(OcrListener listener);

	ViewModelComponent build();
}
