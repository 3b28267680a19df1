/*
 * Fragment that inflates fragment_exception and keeps its exception_view child in exceptionView,
 * which is set only once onCreateView has run.
 */
package al.datender.eid.web

import al.datender.eid.R

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ExceptionFragment : Fragment() {

    lateinit var exceptionView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view =  inflater.inflate(R.layout.fragment_exception, container, false)

        exceptionView = view.findViewById(R.id.exception_view);


        return view
    }
}
