package android.databinding;

/** What the data binding compiler makes: this app has no @BindingAdapter instances. */
public interface DataBindingComponent {
}
