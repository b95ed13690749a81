/*
 * Ties web templates to the lifecycle of a fragment: attachTemplate records a parent view group
 * and a weak reference to each template, and onDestroy detaches those templates still held by that
 * parent. Weak references let templates be collected without this fragment keeping them alive.
 * Only the last parent passed in is remembered, so templates attached under an earlier parent are
 * not detached at destroy.
 */
package app.web;

import android.app.Fragment;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.H5Log;
import app.renrenia.RenreNiaConfiguration;

import com.vivo.turbo.core.template.WebTemplate;
import com.vivo.turbo.core.template.WebTemplateManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DependentFragment extends Fragment {

    @Nullable
    private ViewGroup container;

    public void attachTemplate(@NonNull ViewGroup parent, @NonNull WebTemplate<?> template) {
        // Overwrites any earlier parent; onDestroy compares every template against this one group.
        this.container = parent;
        templates.add(new WeakReference<>(template));
        // With logging enabled the message includes the template URL; otherwise a shorter message
        // is still logged.
        if(RenreNiaConfiguration.getInstance().isLogEnabled()){
            H5Log.logInfo("TurboDependentFragment","template "+template.hashCode()+" add in fragment "+this+
                    " url: "+template.getTemplateUrl());
        }else{
            H5Log.logInfo("TurboDependentFragment","template "+template.hashCode()+" add in fragment "+this);
        }
    }

    @NonNull
    private final ArrayList<WeakReference<WebTemplate<?>>> templates = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        H5Log.logInfo("TurboDependentFragment",this+" onDestroy ");
        for (WeakReference<WebTemplate<?>> template: templates) {
            if(template == null) {
                continue;
            }
            WebTemplate<?> wt = template.get();
            if(wt == null){
                H5Log.logInfo("TurboDependentFragment"," WeakReference already null");
                // A cleared reference is skipped; the remaining templates are still checked.
                continue;
            }
            // Detaches only when the manager reports the template still sits in this fragment's
            // parent group, so a template moved elsewhere is left alone; with no container nothing
            // is detached.
            if(container != null && container == WebTemplateManager.getInstance().getParentGroup(wt)){
                WebTemplateManager.getInstance().detachTemplate("dependent fragment destory " + this, wt);
            }
        }
    }
}
