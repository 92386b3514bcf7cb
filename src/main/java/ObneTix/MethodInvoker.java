package ObneTix;

import java.lang.reflect.Method;

/**
 * Calls registered methods of a target object by slot number.
 */
class MethodInvoker
{
  private Object target;
  private Method[] methods;

  MethodInvoker(Object target, int slots)
  {
    this.target = target;
    this.methods = new Method[slots];
  }

  /** Finds the public method with the name and parameter types; a missing one leaves the slot empty. */
  public void register(int slot, String name, Class[] parameterTypes)
  {
    try
    {
      methods[slot] = target.getClass().getMethod(name, parameterTypes);
    }
    catch (NoSuchMethodException e)
    {
      methods[slot] = null;
    }
  }

  public Object invoke(int slot) throws Exception
  {
    return invoke(slot, new Object[0]);
  }

  /** The method's result; null when the slot is empty. */
  public Object invoke(int slot, Object[] arguments) throws Exception
  {
    if (methods[slot] == null)
      return null;
    return methods[slot].invoke(target, arguments);
  }
}
