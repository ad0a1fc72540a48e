package revers;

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
 * ParamReader for classes up the hierarchy too.
 */
public class ChainedParamReader {
	// Liste aller ParamReader-Ojekte
	private List chain = new ArrayList();
	
	// Liste der Klassen, die zu den ParamReader-Objekten gehören
	private List clsChain = new ArrayList();
	
	// Zwischenspeicher der ermittelten Parameternamen je Methode
	private Map methodToParamMap = new HashMap();
	
	public ChainedParamReader(Class cls) throws IOException {
		ParamReader pr = new ParamReader(cls);
		chain.add(pr);
		clsChain.add(cls);
	}
	
	/**
	 * Method getParameterNames.
	 * @param ctor
	 */
	public String[] getParameterNames(Constructor ctor) {
		ParamReader pr = (ParamReader) chain.get(0);
		
		return pr.getParameterNames(ctor);
	}
	
	/**
	 * Method getParameterNames.
	 * @param method
	 */
	public String[] getParameterNames(Method method) {
        if(methodToParamMap.containsKey(method))
        	return (String[]) methodToParamMap.get(method);
        // Es wird versucht, die Methodenparameter mit den bisherigen ParamReadern einzulesen
        String[] ret = null;
        Iterator it = chain.iterator();
        while(it.hasNext())
    	{
			ParamReader pr = (ParamReader) it.next();
			ret = pr.getParameterNames(method);
			if(ret != null) {
				methodToParamMap.put(method, ret);
				return ret;
			}
    	}
    	
		// Falls erfolglos dann wird in den Oberklassen weiter gesucht
		Class currentClass = (Class) clsChain.get(chain.size()-1);
        
        while(currentClass != null
				&& currentClass != Object.class
				&& currentClass.getSuperclass() != null)
        {
        	Class superClass = currentClass.getSuperclass();
        	try {
				ParamReader pr = new ParamReader(superClass);
				chain.add(pr);
				clsChain.add(currentClass);
				
				ret = pr.getParameterNames(method);
				if(ret != null) {
					methodToParamMap.put(method, ret);
					return ret;
				}
				
			} catch (IOException ex) {
				return null;
			}
			
			currentClass = superClass;
        }
        
        methodToParamMap.put(method, ret);

	    return null;
	}
}
