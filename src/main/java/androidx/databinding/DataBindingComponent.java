/*
 * The component interface that the data binding compiler writes into every app that uses data
 * binding; this app declares no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
