package android.databinding;

/**
 * The component interface the data binding compiler generates for an app. This app declares no
 * binding adapters that need a component, so it has no members.
 */
public interface DataBindingComponent {
}
