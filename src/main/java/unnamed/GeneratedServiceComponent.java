package unnamed;

/**
 * What a service's component is: ServiceComponentImpl.
 */
public interface GeneratedServiceComponent {
}
