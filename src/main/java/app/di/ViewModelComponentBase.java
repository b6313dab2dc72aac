package app.di;

/**
 * Base class of the view model scoped component, which supplies the view model factory map.
 */
public abstract class ViewModelComponentBase implements mn.b_2.b_3, on.a_2 {
}
