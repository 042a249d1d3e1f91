/*
 * Lists SectionRecette records and finds one by code. findAndAddDefaultValue copies the fetched
 * list and appends a new SectionRecette made through Factory, with code DEFAULT and an empty
 * label. That list therefore ends with this entry even when the fetch returned nothing. findByCode
 * returns the first row with the given code, or null when none matches or the fetch fails.
 */
package org.zalmerix.fwkcktlgfcrecette.client.finder;

import com.brimemex.eocontrol.EOAndQualifier;
import com.brimemex.eocontrol.EOEditingContext;
import com.brimemex.eocontrol.EOFetchSpecification;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfcrecette.client.factory.Factory;
import org.zalmerix.fwkcktlgfcrecette.client.metier.EOSectionRecette;

public class FinderSectionRecette {

	public static NSArray find(EOEditingContext ec) {
		NSMutableArray args = new NSMutableArray();
		// args is never filled, so the AND qualifier has no operands and no condition is built
		// here.
		EOFetchSpecification fs = new EOFetchSpecification("SectionRecette", new EOAndQualifier(args), null);
		try {
			return ec.objectsWithFetchSpecification(fs);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return new NSMutableArray();
	}

	public static NSArray findAndAddDefaultValue(EOEditingContext ec) {
		NSMutableArray<EOSectionRecette> newList = new NSMutableArray<EOSectionRecette>(FinderSectionRecette.find(ec));
		EOSectionRecette defaultSectionRec = (EOSectionRecette) Factory.instanceForEntity(ec, "SectionRecette");
		defaultSectionRec.setCode("DEFAULT");
		defaultSectionRec.setLibelle("");
		newList.add(defaultSectionRec);
		return newList;
	}

	public static EOSectionRecette findByCode(EOEditingContext ec, String code) {
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("code = %@", new NSArray(code));
		EOFetchSpecification fs = new EOFetchSpecification("SectionRecette", qual, null);

		try {
			// An empty result makes objectAtIndex(0) throw, and the catch turns that into null.
			return (EOSectionRecette) ec.objectsWithFetchSpecification(fs).objectAtIndex(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
