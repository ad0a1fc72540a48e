package controller.apache;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.bytecode.ParamReader;

/**
 * Uses ParamReader to collect data for complete class-hierarchy of the given
 * class cls. Collects ParamReader instances from cls up to the topmost super
 * class of cls as soon as asked for a method.
 * 
 * @see ParamReader
 */
public class ChainedParamReader {

	private List chain = new ArrayList();

	private List clsChain = new ArrayList();

	private Map methodToParamMap = new HashMap();

	public ChainedParamReader(Class cls) throws IOException {
		ParamReader reader = new ParamReader(cls);
		chain.add(reader);
		clsChain.add(cls);
	}

	/**
	 * Retrieves parameter names for the given Constructor c which has to be
	 * declared by the class for that instance of ParamReader was created. Method
	 * signature is declared to be identical with ParamReader.
	 * 
	 * @param c {@link java.lang.reflect.Constructor} for the parent class where
	 *          names shall be retrieved.
	 * @return Array of String containing the parameter-names in the order they
	 *         have in the constructors method signature. Returned string array is
	 *         empty if no parameters for given constructor c and null if an
	 *         internal Exception occurs.
	 */
	public String[] getParameterNames(Constructor c) {
		return ((ParamReader) chain.get(0)).getParameterNames(c);
	}

	/**
	 * Retrieves parameter names for method m.
	 * 
	 * First asks all ParamReaders collected so far. If none of them knows the
	 * method, ParamReaders for the super classes are created one after another
	 * until the method is found or the topmost class has been reached.
	 * 
	 * Caches the names in a HashMap using m as key for later use.
	 * 
	 * @param m {@link java.lang.reflect.Method} whose parameter names are
	 *          requested.
	 * @return Array of String containing the parameter-names in the order they
	 *         have in the methods method signature, or null if the method was
	 *         not found in the hierarchy or a class could not be read.
	 */
	public String[] getParameterNames(Method m) {

		String[] ret = null;

		if (methodToParamMap.containsKey(m)) {
			return (String[]) methodToParamMap.get(m);
		}

		// Process through available ParamReaders
		for (Iterator it = chain.iterator(); it.hasNext();) {
			ParamReader reader = (ParamReader) it.next();
			ret = reader.getParameterNames(m);
			if (ret != null) {
				methodToParamMap.put(m, ret);
				return ret;
			}
		}

		Class cls;

		// After all available ParamReaders are processed continue with the
		// super classes of the last registered class.
		cls = (Class) clsChain.get(chain.size() - 1);

		// while current class is valid
		// and the top-most class has yet not been reached
		while (cls != null && cls != Object.class && cls.getSuperclass() != null) {

			Class superClass = cls.getSuperclass();
			ParamReader superReader;
			try {

				superReader = new ParamReader(superClass);
				chain.add(superReader);
				clsChain.add(cls);
				ret = superReader.getParameterNames(m);
				if (ret != null) {
					methodToParamMap.put(m, ret);
					return ret;
				}
			} catch (IOException e) {
				return null;
			}
			cls = superClass;
		}
		methodToParamMap.put(m, ret);
		return null;
	}
}
