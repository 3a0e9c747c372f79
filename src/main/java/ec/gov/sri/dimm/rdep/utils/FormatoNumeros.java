package ec.gov.sri.dimm.rdep.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatoNumeros {
    
    /**
     * Funcion para formatear un numero en texto a un numero con dos decimales
     * si es menor a cero se devuelve cero 
     * @param numeroTexto
     */
    public static  String formatearNumeroPositivoDosDecimales(String numeroTexto){
        
    	double numeroDecimal = transformarTextoANumero(numeroTexto);
    	// Negatives are clamped to zero: "-5" gives "0.00" and "3.456" gives "3.46".
    	if(numeroDecimal < 0){
    		return formatearNumeroConDecimales(0, 2);
    	}else{
    		return formatearNumeroConDecimales(numeroDecimal, 2);
    	}

    }
    
    // Devuelve cero si el texto no es un numero valido
    public static double transformarTextoANumero(String texto){
    	// Unparsable text yields 0, which cannot be told apart from a literal zero.
    	double numero = 0;
    	try{
    		numero = Double.valueOf(texto);
    	}catch(NumberFormatException e){
    	}
    	
    	return numero;
    }
    
    /**
     * Funcion para formatear un numero con N cantidad de decimales.
     * 
     * @param numero
     * @return
     */
    public static  String formatearNumeroConDecimales(double numero, int numeroDecimales) {
    	
    	DecimalFormat formatoDecimal =new DecimalFormat("#0.00#");
        // Example: 0.125 with 2 decimals gives "0.13".
        formatoDecimal.setRoundingMode(RoundingMode.HALF_UP);
        formatoDecimal.setMaximumFractionDigits(numeroDecimales);		
        String numeroFormateado = formatoDecimal.format(numero);		
        // The pattern has no grouping, so the only comma possible is a locale decimal separator.
        numeroFormateado = numeroFormateado.replace(",", ".");
        
        return numeroFormateado;
    }

}
