// Stand-in for alex.validation.ValidationException of the publisher's "Alex" analytics SDK (no registry
// serves it): thrown when an event parameter breaks a hard rule (e.g. a key that is too long).
package alex.validation;

public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
