/*
 * Maps a description to the matching generated type in two steps. It first resolves the
 * description to a wizard enum, then picks the constant of the target enum that has the same name.
 * The two enums are linked only by their constant names.
 */
package ec.gov.sri.dimm.rdep.utils;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnteSegSocialType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipoEmpleadorType;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.EnteSegSocialEnum;
import ec.gov.sri.dimm.rdep.v01.wizard.enums.TipoEmpleadorEnum;

public class ConvertToEnum {
	
	public TipoEmpleadorType convertirTipoEmpleador(String descripcion){
		TipoEmpleadorEnum tipo = TipoEmpleadorEnum.getTipoEmpleadorPorDescripcion(descripcion);
		TipoEmpleadorType respuesta = null;
		for (TipoEmpleadorType t : TipoEmpleadorType.values()) {
			// A linear scan by constant name; when no name matches, the result stays null.
			if(t.name().equals(tipo.name())){
				respuesta = t;
				break;
			}
		}
		return respuesta;
	}
	
	public EnteSegSocialType convertirEnteSegSocial(String descripcion){
		EnteSegSocialEnum tipo = EnteSegSocialEnum.getEnteSegSocialEnumDescripcion(descripcion);
		EnteSegSocialType respuesta = null;
		for (EnteSegSocialType t : EnteSegSocialType.values()) {
			if(t.name().equals(tipo.name())){
				respuesta = t;
				break;
			}
		}
		return respuesta;
	}

}
