package ObneTix;

/**
 * Adds nothing to fsa.
 */
class BaseStreamAdapter extends fsa
{
}
